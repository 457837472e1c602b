package ru.pelraro.money;

/**
 * Проверка номера по алгоритму Луна
 */
public class Luhn{

    public static boolean eval(String payload) {
        int result = 0;
        // Doubling is chosen by index parity from the start, which matches the usual right-to-left
        // rule only for even-length numbers such as 16-digit cards.
        for (int i = payload.length() - 1 ; i >= 0; i--) {
            switch (i % 2) {
                case 0: //нумерация с 0 - поэтому четные индекйсы нечетные с точки зрения рассчета алгоритма
                    // A non-digit character throws NumberFormatException.
                    int temp = Integer.valueOf(String.valueOf(payload.charAt(i)));
                    temp *= 2;
                    if (temp > 9){
                        // For doubled values 10 to 18 this equals the digit sum, for example 7
                        // doubled is 14, giving 4 plus 1 equals 5.
                        temp = (temp % 10) + 1;
                    }
                    result += temp;
                    break;
                case 1:
                    result += Integer.valueOf(String.valueOf(payload.charAt(i)));
                    break;
            }
        }

        if ((result % 10) == 0) {
            return true;
        }
        return false;
    }
}

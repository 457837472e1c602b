package ru.pelraro.money;

/**
 * Проверка номера по алгоритму Луна
 */
public class Luhn{

    public static boolean eval(String payload) {
        int result = 0;
        // Every second digit counted from the right, starting with the one before the check digit,
        // is doubled, whatever the length of the number.
        for (int i = payload.length() - 1 ; i >= 0; i--) {
            switch ((payload.length() - i) % 2) {
                case 0: // чётная позиция, считая справа с 1: цифра удваивается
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

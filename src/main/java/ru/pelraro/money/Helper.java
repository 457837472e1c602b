/*
 * Lazily builds one shared DecimalFormat for money amounts and returns the same instance on every
 * later call.
 */
package ru.pelraro.money;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Helper {
	private static DecimalFormat moneyFullTextFormatter;
	
	public static DecimalFormat createMoneyFullTextFormatter() {
		if (moneyFullTextFormatter == null) {
			moneyFullTextFormatter = (DecimalFormat) DecimalFormat.getInstance(new Locale("ru-RU"));
			
			DecimalFormatSymbols custom = new DecimalFormatSymbols();
			custom.setGroupingSeparator(' '); // Разделитель
			custom.setDecimalSeparator(','); // Разделитель копеек
			
			moneyFullTextFormatter.setDecimalFormatSymbols(custom);
			// The pattern uses groups of three, at least one integer digit and exactly two
			// decimals, so 1234567.5 becomes "1 234 567,50 монет".
			moneyFullTextFormatter.applyPattern("###,##0.00 'монет'");
		}
		
		return (moneyFullTextFormatter);
	}
}

// Stand-in for the outside adcnumberformatter library, which can't be had: an amount at the decimals of its format.
package adcnumberformatter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

public final class AdcNumberFormatter {
	private static final AdcNumberFormatter instance = new AdcNumberFormatter();
	private static final Map<String, Integer> DECIMALS = Map.of("IV", 2);

	public static AdcNumberFormatter getDefault() {
		return instance;
	}

	public BigDecimal setAmount(BigDecimal amount) {
		return setAmount(amount, "IV");
	}

	public BigDecimal setAmount(BigDecimal amount, String format) {
		return (amount == null ? BigDecimal.ZERO : amount).setScale(DECIMALS.get(format), RoundingMode.HALF_UP);
	}
}

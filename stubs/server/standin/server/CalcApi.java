// Stand-in of the app's server: the financial calculators (Calculator/ of the tools screens).
package standin.server;

import com.google.gson.JsonObject;
import java.util.Locale;
import standin.server.StandInServer.Access;

/**
 * The four calculators, worked out from the query with the usual time-value-of-money
 * formulas. Rates come in as percent a year; amounts as plain numbers; results go back as "#,##0.00".
 */
final class CalcApi {

    private CalcApi() {
    }

    static void register(StandInServer s) {
        CalcApi api = new CalcApi();
        s.route("Calculator/GetFutureValue", Access.SESSION, api::futureValue);
        s.route("Calculator/GetPresentValue", Access.SESSION, api::presentValue);
        s.route("Calculator/GetPreservation", Access.SESSION, api::preservation);
        s.route("Calculator/GetPayment", Access.SESSION, api::payment);
        s.route("Calculator/GetYear", Access.SESSION, api::year);
    }

    /**
     * ?estimateRateofReturn=&frequency=&noofyear=&rInvAmt=&iInvAmt= -> {totalInv, estimatedFV, totalReturn}.
     * The initial sum compounds yearly; the regular sum is paid at the end of every frequency months and
     * earns the equivalent rate of that period.
     */
    private void futureValue(Call c) throws Exception {
        Double rate = num(c, "estimateRateofReturn");
        Double freq = num(c, "frequency");
        Double years = num(c, "noofyear");
        Double regular = num(c, "rInvAmt");
        Double initial = num(c, "iInvAmt");
        if (rate == null || freq == null || years == null || regular == null || initial == null
                || years <= 0 || (regular > 0 && (freq <= 0 || 12 % freq.intValue() != 0))) {
            c.fail(Store.INVALID_REQUEST);
            return;
        }
        double r = rate / 100;
        double fv = initial * Math.pow(1 + r, years);
        double paid = initial;
        if (regular > 0) {
            double periods = years * 12 / freq;
            double i = Math.pow(1 + r, freq / 12) - 1;
            fv += i == 0 ? regular * periods : regular * (Math.pow(1 + i, periods) - 1) / i;
            paid += regular * periods;
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalInv", money(paid));
        o.addProperty("estimatedFV", money(fv));
        o.addProperty("totalReturn", money(fv - paid));
        c.ok(o);
    }

    /**
     * ?estimateRateofReturn=&frequency=&noofyear=&futureValue=&lumsumfrequency= -> {lumpSumInvAmt,
     * regularMonthlyInv}: the sum to put in now (compounding lumsumfrequency times a year), or the amount
     * to pay frequency times a year, that reaches the target after noofyear years.
     */
    private void presentValue(Call c) throws Exception {
        Double rate = num(c, "estimateRateofReturn");
        Double freq = num(c, "frequency");
        Double years = num(c, "noofyear");
        Double target = num(c, "futureValue");
        Double lumpFreq = num(c, "lumsumfrequency");
        if (rate == null || freq == null || years == null || target == null || lumpFreq == null
                || years <= 0 || freq <= 0 || lumpFreq <= 0 || target <= 0) {
            c.fail(Store.INVALID_REQUEST);
            return;
        }
        double r = rate / 100;
        double lumpSum = target / Math.pow(1 + r / lumpFreq, lumpFreq * years);
        double periods = years * freq;
        double i = Math.pow(1 + r, 1 / freq) - 1;
        double regular = i == 0 ? target / periods : target * i / (Math.pow(1 + i, periods) - 1);
        JsonObject o = new JsonObject();
        o.addProperty("lumpSumInvAmt", money(lumpSum));
        o.addProperty("regularMonthlyInv", money(regular));
        c.ok(o);
    }

    /**
     * ?estimateRateofReturn=&inflationRate=&retirementFundAmount= -> {result}: the yearly withdrawal
     * that leaves the fund's buying power intact, the fund times the real (inflation-adjusted) rate.
     */
    private void preservation(Call c) throws Exception {
        Double fund = num(c, "retirementFundAmount");
        Double real = realRate(c);
        if (fund == null || real == null || fund <= 0) {
            c.fail(Store.INVALID_REQUEST);
            return;
        }
        c.ok(result(money(Math.max(0, fund * real))));
    }

    /**
     * ?estimateRateofReturn=&inflationRate=&period=&retirementFundAmount= -> {result}: the yearly
     * withdrawal that uses the fund up in period years (an annuity at the real rate).
     */
    private void payment(Call c) throws Exception {
        Double fund = num(c, "retirementFundAmount");
        Double years = num(c, "period");
        Double real = realRate(c);
        if (fund == null || years == null || real == null || fund <= 0 || years <= 0) {
            c.fail(Store.INVALID_REQUEST);
            return;
        }
        double pay = real == 0 ? fund / years : fund * real / (1 - Math.pow(1 + real, -years));
        c.ok(result(money(pay)));
    }

    /**
     * ?estimateRateofReturn=&inflationRate=&withdrawal=&retirementFundAmount= -> {result}: the whole
     * years the fund lasts when the withdrawal is taken every year. A withdrawal the real return
     * covers never uses the fund up: PPMO_INVALID_REQUEST.
     */
    private void year(Call c) throws Exception {
        Double fund = num(c, "retirementFundAmount");
        Double withdrawal = num(c, "withdrawal");
        Double real = realRate(c);
        if (fund == null || withdrawal == null || real == null || fund <= 0 || withdrawal <= 0
                || withdrawal <= fund * real) {
            c.fail(Store.INVALID_REQUEST);
            return;
        }
        double years = real == 0 ? fund / withdrawal
                : -Math.log(1 - fund * real / withdrawal) / Math.log(1 + real);
        c.ok(result(String.valueOf((long) Math.floor(years + 1e-9))));
    }

    /** (1 + return) / (1 + inflation) - 1 from the query, or null when either is missing. */
    private static Double realRate(Call c) {
        Double rate = num(c, "estimateRateofReturn");
        Double inflation = num(c, "inflationRate");
        if (rate == null || inflation == null) {
            return null;
        }
        return (1 + rate / 100) / (1 + inflation / 100) - 1;
    }

    private static JsonObject result(String value) {
        JsonObject o = new JsonObject();
        o.addProperty("result", value);
        return o;
    }

    /** A query number (commas allowed), or null when missing or not a number. */
    static Double num(Call c, String name) {
        String v = c.param(name).replace(",", "").trim();
        if (v.isEmpty()) {
            return null;
        }
        try {
            double d = Double.parseDouble(v);
            return Double.isNaN(d) || Double.isInfinite(d) ? null : d;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String money(double v) {
        return String.format(Locale.ENGLISH, "%,.2f", Store.round2(v));
    }
}

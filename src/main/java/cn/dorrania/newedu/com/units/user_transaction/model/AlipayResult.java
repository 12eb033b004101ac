package cn.dorrania.newedu.com.units.user_transaction.model;

import java.util.Map;

/**
 * The answer of an Alipay payment: resultStatus ("9000" paid, "6001" cancelled) and result.
 */
public class AlipayResult {
    private final String resultStatus;
    private final String result;

    public AlipayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}

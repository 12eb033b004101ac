/*
 * Plain field holder for one wallet record; every value, amount and created included, is a String.
 */
package cn.dorrania.newedu.com.units.user_wallet.model;

public class UserWalletDetailRecordBean {

    public String id;
    public String userid;
    public String amount;
    public String paymenttype;
    public String reason;
    public String description;
    public String reference_no;
    public String created;
}

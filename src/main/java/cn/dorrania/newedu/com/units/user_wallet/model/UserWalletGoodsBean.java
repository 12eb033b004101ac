/*
 * Field holder for one withdraw option; select drives the row's selected look.
 */
package cn.dorrania.newedu.com.units.user_wallet.model;

public class UserWalletGoodsBean {

    public String label;
    public String price;
    public String icon;
    public boolean select;
}

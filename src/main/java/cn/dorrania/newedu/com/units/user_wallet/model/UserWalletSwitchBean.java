/*
 * Plain field holder for a key k and its label.
 */
package cn.dorrania.newedu.com.units.user_wallet.model;

public class UserWalletSwitchBean {

    public String k;
    public String label;

}

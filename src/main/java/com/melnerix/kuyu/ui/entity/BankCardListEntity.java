/*
 * One saved card of the user: a numeric id for later calls about the card, the bank's name and
 * logo url, and the card number as a string, so leading zeros and long digit runs are kept
 * exactly.
 */
package com.melnerix.kuyu.ui.entity;

/**
 * One bank card of the user (getMyBankCard); cardNumber is the full number.
 */
public class BankCardListEntity {
    private int id;
    private String bankName;
    private String bankPic;
    /**
     * Any masking for display has to happen where the number is shown, because this getter returns
     * it whole.
     */
    private String cardNumber;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankPic() {
        return bankPic;
    }

    public void setBankPic(String bankPic) {
        this.bankPic = bankPic;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }
}

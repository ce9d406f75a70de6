package game.spa.dev.ui.esports.models;

import com.google.gson.annotations.SerializedName;

/**
 * One credits movement of CreditsGetMovements: what it was, the credits it moved (negative when
 * spent), the balance after it and its type ("1" silver, "3" and "4" gold).
 */
public class CreditsMovementInfo {

    @SerializedName("Reason")
    private String reason;
    @SerializedName("Amount")
    private int amount;
    @SerializedName("Balance")
    private int balance;
    @SerializedName("MovementType")
    private String movementType;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public String getMovementType() {
        return movementType;
    }

    public void setMovementType(String movementType) {
        this.movementType = movementType;
    }
}

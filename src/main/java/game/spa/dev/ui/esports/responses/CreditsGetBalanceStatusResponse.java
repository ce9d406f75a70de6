/*
 * Gson model for a credits balance reply, mapping each capitalized JSON key to a field through
 * @SerializedName and exposing each field through a getter and setter pair. An int key missing
 * from the JSON leaves its field at 0, and a missing Nickname leaves nickname null, so callers
 * cannot tell an absent figure from a real zero.
 */
package game.spa.dev.ui.esports.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;

public class CreditsGetBalanceStatusResponse extends BaseResponse {

    /**
     * Each credit figure is its own key; nothing here checks that TotalCredits matches
     * SilverCredits plus GoldCredits.
     */
    @SerializedName("Income")
    int income;
    @SerializedName("TotalCredits")
    int totalCredits;
    @SerializedName("SilverCredits")
    int silverCredits;
    @SerializedName("GoldCredits")
    int goldCredits;
    @SerializedName("Outcome")
    int outcome;
    @SerializedName("Nickname")
    String nickname;

    public int getOutcome() {
        return outcome;
    }

    public void setOutcome(int outcome) {
        this.outcome = outcome;
    }

    public int getIncome() {
        return income;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public int getTotalCredits() {
        return totalCredits;
    }

    public void setTotalCredits(int totalCredits) {
        this.totalCredits = totalCredits;
    }

    public int getSilverCredits() {
        return silverCredits;
    }

    public void setSilverCredits(int silverCredits) {
        this.silverCredits = silverCredits;
    }

    public int getGoldCredits() {
        return goldCredits;
    }

    public void setGoldCredits(int goldCredits) {
        this.goldCredits = goldCredits;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

}

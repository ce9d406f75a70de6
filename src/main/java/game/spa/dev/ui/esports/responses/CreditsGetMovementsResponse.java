/*
 * Gson model for one page of credit movements. TotalEntries and PageCount arrive as strings and
 * stay strings, so callers must parse them, while Movements fills a list of CreditsMovementInfo
 * items.
 */
package game.spa.dev.ui.esports.responses;

import com.google.gson.annotations.SerializedName;

import game.spa.dev.base.BaseResponse;
import game.spa.dev.ui.esports.models.CreditsMovementInfo;

import java.util.List;

public class CreditsGetMovementsResponse extends BaseResponse {

    @SerializedName("TotalEntries")
    String totalEntries;
    @SerializedName("PageCount")
    String pageCount;
    /**
     * Left null, not empty, when the reply has no Movements key, so check it before iterating.
     */
    @SerializedName("Movements")
    List<CreditsMovementInfo> movements;

    public String getTotalEntries() {
        return totalEntries;
    }

    public void setTotalEntries(String totalEntries) {
        this.totalEntries = totalEntries;
    }

    public String getPageCount() {
        return pageCount;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public List<CreditsMovementInfo> getMovements() {
        return movements;
    }

    public void setMovements(List<CreditsMovementInfo> movements) {
        this.movements = movements;
    }

}

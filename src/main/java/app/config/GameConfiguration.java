/*
 * A mutable data holder describing one game's settings: text, texture names, display values,
 * leaderboard ids and ad flags. Its public fields are read and written directly. equals, hashCode
 * and toString each cover all 22 fields, so two instances with the same field values compare
 * equal, hash alike and print alike. A field added later must be added to all three methods, or
 * equal-looking objects could hash apart or print incompletely.
 */
package app.config;

import java.util.Objects;

public final class GameConfiguration {
    public short id;
    public String name;
    public String tag;
    public boolean active;
    public String shortDescription;
    public String description;
    public String tutorial;
    public String activeTexture;
    public String inactiveTexture;
    public String iconTexture;
    public String panoramaColor;
    public float panoramaOpacity;
    public boolean supportBot;
    public String backgroundColor;
    public float cameraZoom;
    public float singleGameHubAlignPercent;
    public String leaderBoardAndroidId;
    public String leaderBoardIosId;
    public boolean showBannerAds;
    public boolean supportRewardAds;
    public int intersAdsDisplayedWeight;
    public boolean showStartingCounter;

    /**
     * Value equality over every field. Because it is paired with the hashCode below, instances can
     * serve as HashMap keys or HashSet members, but changing any field afterwards also changes the
     * hash.
     */
    @Override
    public boolean equals(Object o) {
        // A shortcut for the same reference, which also skips every field comparison when an
        // object is compared with itself.
        if (this == o) return true;
        // instanceof rejects null without a separate check, and because the class is final only an
        // exact GameConfiguration passes.
        if (!(o instanceof GameConfiguration)) return false;
        GameConfiguration c_ = (GameConfiguration) o;
        // The primitives are compared first, so a cheap mismatch stops before any string work.
        // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f, which matches how
        // boxed Float values hash. Objects.equals treats two null strings as equal.
        return id == c_.id
                && active == c_.active
                && Float.compare(c_.panoramaOpacity, panoramaOpacity) == 0
                && supportBot == c_.supportBot
                && Float.compare(c_.cameraZoom, cameraZoom) == 0
                && Float.compare(c_.singleGameHubAlignPercent, singleGameHubAlignPercent) == 0
                && showBannerAds == c_.showBannerAds
                && supportRewardAds == c_.supportRewardAds
                && intersAdsDisplayedWeight == c_.intersAdsDisplayedWeight
                && showStartingCounter == c_.showStartingCounter
                && Objects.equals(name, c_.name)
                && Objects.equals(tag, c_.tag)
                && Objects.equals(shortDescription, c_.shortDescription)
                && Objects.equals(description, c_.description)
                && Objects.equals(tutorial, c_.tutorial)
                && Objects.equals(activeTexture, c_.activeTexture)
                && Objects.equals(inactiveTexture, c_.inactiveTexture)
                && Objects.equals(iconTexture, c_.iconTexture)
                && Objects.equals(panoramaColor, c_.panoramaColor)
                && Objects.equals(backgroundColor, c_.backgroundColor)
                && Objects.equals(leaderBoardAndroidId, c_.leaderBoardAndroidId)
                && Objects.equals(leaderBoardIosId, c_.leaderBoardIosId);
    }

    /**
     * This must include exactly the fields that equals compares. Otherwise objects that are equal
     * could produce different hashes.
     */
    @Override
    public int hashCode() {
        // Objects.hash boxes each primitive into a varargs array. The order of the arguments
        // changes the resulting number but not whether the contract with equals holds.
        return Objects.hash(
                id,
                name,
                tag,
                active,
                shortDescription,
                description,
                tutorial,
                activeTexture,
                inactiveTexture,
                iconTexture,
                panoramaColor,
                panoramaOpacity,
                supportBot,
                backgroundColor,
                cameraZoom,
                singleGameHubAlignPercent,
                leaderBoardAndroidId,
                leaderBoardIosId,
                showBannerAds,
                supportRewardAds,
                intersAdsDisplayedWeight,
                showStartingCounter);
    }

    /**
     * Trả về chuỗi mô tả trạng thái hiện tại của đối tượng, 'GameConfiguration'.
     * Khi thêm trường mới vào lớp, cần cập nhật mã dưới đây để bao gồm tất cả các trường.
     *
     * @return - Chuỗi đại diện cho đối tượng.
     */
    @Override
    public String toString() {
        // Each string field is wrapped in single quotes, so a null field prints as 'null' and an
        // empty one prints as ''.
        return "GameConfiguration{"
                + "id="
                + id
                + ", name='"
                + name
                + '\''
                + ", tag='"
                + tag
                + '\''
                + ", active="
                + active
                + ", shortDescription='"
                + shortDescription
                + '\''
                + ", description='"
                + description
                + '\''
                + ", tutorial='"
                + tutorial
                + '\''
                + ", activeTexture='"
                + activeTexture
                + '\''
                + ", inactiveTexture='"
                + inactiveTexture
                + '\''
                + ", iconTexture='"
                + iconTexture
                + '\''
                + ", panoramaColor='"
                + panoramaColor
                + '\''
                + ", panoramaOpacity="
                + panoramaOpacity
                + ", supportBot="
                + supportBot
                + ", backgroundColor='"
                + backgroundColor
                + '\''
                + ", cameraZoom="
                + cameraZoom
                + ", singleGameHubAlignPercent="
                + singleGameHubAlignPercent
                + ", leaderBoardAndroidId='"
                + leaderBoardAndroidId
                + '\''
                + ", leaderBoardIosId='"
                + leaderBoardIosId
                + '\''
                + ", showBannerAds="
                + showBannerAds
                + ", supportRewardAds="
                + supportRewardAds
                + ", intersAdsDisplayedWeight="
                + intersAdsDisplayedWeight
                + ", showStartingCounter="
                + showStartingCounter
                + '}';
    }
}

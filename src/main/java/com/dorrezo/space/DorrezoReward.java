/*
 * Holds a map from placement id to PlacementReward and answers reward queries from it. It gives
 * per-placement lookups, sums over every entry, and sums limited to placements whose config type
 * equals a model number. calculateSum is the shared step: it adds one field of a PlacementReward,
 * chosen by a type string, to a running total. Both total and getTotalByModelAndType loop over the
 * map and feed that step. The model filter reads placement configs from the InitManager singleton,
 * so those sums depend on that config being present.
 */
package com.dorrezo.space;

import android.text.TextUtils;

import com.dorrezo.space.code.InitConfig;
import com.dorrezo.space.code.InitManager;
import com.dorrezo.space.code.PlacementConfig;
import com.dorrezo.space.code.PlacementReward;

import java.util.Map;
import java.util.Set;

public class DorrezoReward {

    /**
     * Selector keys passed to calculateSum; any other string makes it add nothing.
     */
    private static final String TYPE_REWARDS = "rewards";
    private static final String TYPE_SPENT = "spent";
    private static final String TYPE_AVAILABLE = "available";

    /**
     * Kept by reference, so every query reads whatever placementRewardMap the builder holds at
     * call time.
     */
    private final Builder builder;

    public DorrezoReward(Builder builder) {
        this.builder = builder;
    }

    /**
     * Returns sum plus the field named by type, or sum unchanged for an unmatched type. Example:
     * sum 5, type "spent", spent 3 gives 8. This is plain int addition, so very large totals wrap
     * around.
     */
    private int calculateSum(PlacementReward rewardInfo, int sum, String type) {
        if (TextUtils.equals(TYPE_REWARDS, type)) {  //累计奖励
            sum += rewardInfo.rewards;
        } else if (TextUtils.equals(TYPE_SPENT, type)) { //累计使用,单个奖励累计消费
            sum += rewardInfo.spent;
        } else if (TextUtils.equals(TYPE_AVAILABLE, type)) { //累计可用,单个奖励剩余可兑换量
            sum += rewardInfo.available;
        }
        return sum;
    }

    private int total(String type) {
        int sum = 0;
        // A null or empty map yields 0 without looping; only null entry objects are skipped.
        if (builder.placementRewardMap != null && !builder.placementRewardMap.isEmpty()) {
            Set<Map.Entry<String, PlacementReward>> entries = builder.placementRewardMap.entrySet();
            for (Map.Entry<String, PlacementReward> entry : entries) {
                if (entry == null) {
                    continue;
                }
                PlacementReward rewardInfo = entry.getValue();
                sum = calculateSum(rewardInfo, sum, type);
            }
        }
        return sum;

    }

    /**
     * An id with no entry in the map gives 0 rather than failing, and the other per-placement
     * getters behave the same way.
     */
    public int getAvailableByPlacement(String placement) {
        PlacementReward rewardInfo = this.builder.placementRewardMap.get(placement);
        if (rewardInfo == null) {
            return 0;
        }
        return rewardInfo.available;
    }

    /**
     * A placement with no entry gives an empty string; otherwise the stored extraInfo is returned
     * as is.
     */
    public String getExtraInfoByPlacement(String placement) {
        PlacementReward rewardInfo = this.builder.placementRewardMap.get(placement);
        if (rewardInfo == null) {
            return "";
        }
        return rewardInfo.extraInfo;
    }

    public int getRewardsByPlacement(String placement) {
        PlacementReward rewardInfo = this.builder.placementRewardMap.get(placement);
        if (rewardInfo == null) {
            return 0;
        }
        return rewardInfo.rewards;
    }

    public int getSpentByPlacement(String placement) {
        PlacementReward rewardInfo = this.builder.placementRewardMap.get(placement);
        if (rewardInfo == null) {
            return 0;
        }
        return rewardInfo.spent;
    }

    //offerwall 坑位总可用
    public int getOfferWallAvailable() {
        // Model 1 is compared against PlacementConfig.type inside getTotalByModelAndType.
        return getTotalByModelAndType(1, TYPE_AVAILABLE);
    }

    public int getOfferWallTotalRewards() {
        return getTotalByModelAndType(1, TYPE_REWARDS);
    }

    public int getOfferWallTotalSpent() {
        return getTotalByModelAndType(1, TYPE_SPENT);
    }

    //interactive 坑位可用
    public int getInteractiveAvailable() {
        // Same three sums as the model 1 methods, but for placements whose config type is 0.
        return getTotalByModelAndType(0, TYPE_AVAILABLE);
    }

    public int getInteractiveTotalRewards() {
        return getTotalByModelAndType(0, TYPE_REWARDS);
    }

    public int getInteractiveTotalSpent() {
        return getTotalByModelAndType(0, TYPE_SPENT);
    }

    //全部支持奖励坑位的总可用
    public int getTotalAvailable() {
        // Unlike the model-filtered sums, this counts entries even when no placement config
        // matches their key.
        return total(TYPE_AVAILABLE);
    }

    public int getTotalRewards() {
        return total(TYPE_REWARDS);
    }

    public int getTotalSpent() {
        return total(TYPE_SPENT);
    }

    /**
     * Sums only entries whose key names a placement in the InitManager config with type equal to
     * model. An empty key, a missing config or placements map, or an unknown key makes
     * placementInfo null, and the entry is skipped. Example: A (type 1, available 4) and B (type
     * 0, available 2) give 4 for model 1 and 2 for model 0.
     */
    private int getTotalByModelAndType(int model, String type) {
        int sum = 0;
        if (this.builder.placementRewardMap != null && !this.builder.placementRewardMap.isEmpty()) {
            Set<Map.Entry<String, PlacementReward>> entries = this.builder.placementRewardMap.entrySet();
            for (Map.Entry<String, PlacementReward> entry : entries) {
                if (entry == null) {
                    continue;
                }
                PlacementConfig placementInfo;
                InitConfig config;
                Map<String, PlacementConfig> placements;
                String placement = entry.getKey();
                if (!TextUtils.isEmpty(placement)
                        && (config = InitManager.InitManagerHolder.INSTANCE.config) != null
                        && (placements = config.placements) != null) {
                    placementInfo = placements.get(placement);
                } else {
                    placementInfo = null;
                }
                if (placementInfo != null && placementInfo.type == model) {
                    PlacementReward rewardInfo = entry.getValue();
                    sum = calculateSum(rewardInfo, sum, type);
                }
            }
        }
        return sum;
    }

    /**
     * prm supplies the map that every query on the built object reads.
     */
    public static Builder createBuilder() {
        return new Builder();
    }

    /**
     * prm and original only store their arguments. build() keeps a reference to this Builder, so
     * later setter calls still change an already built DorrezoReward.
     */
    public static class Builder {
        /**
         * Keyed by placement id and handed to the built object without copying.
         */
        private Map<String, PlacementReward> placementRewardMap;
        private String original;

        public Builder prm(Map<String, PlacementReward> placementRewardMap) {
            this.placementRewardMap = placementRewardMap;
            return this;
        }


        public Builder original(String original) {
            this.original = original;
            return this;
        }

        public DorrezoReward build() {
            return new DorrezoReward(this);
        }
    }

    @Override
    public String toString() {
        // Returns whatever was passed to original, which is null if original was never called.
        return this.builder != null ? this.builder.original : "";
    }
}

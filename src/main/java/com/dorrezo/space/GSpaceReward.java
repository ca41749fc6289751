/*
 * Holds a reward payload as its raw text plus a list of order records, both set through the nested
 * fluent Builder and read back through getOrders and toString. The constructor keeps the builder
 * itself rather than copying its fields, so setter calls on that builder after build() still show
 * up in the reward.
 */
package com.dorrezo.space;

import com.dorrezo.space.code.TextBuilder;

import java.util.List;

public class GSpaceReward {

    private final Builder builder;
    /**
     * A null builder is accepted here; the getters then return a null order list and an empty
     * string.
     */
    public GSpaceReward(Builder builder) {
        this.builder = builder;
    }

    public static Builder createBuilder() {
        return new Builder();
    }

    public List<GSpaceOrder> getOrders() {
        // Hands back the builder's own list, so the caller, the builder and this reward share it;
        // null if rewardList was never called.
        return builder != null ? builder.gSpaceOrders : null;
    }

    @Override
    public String toString() {
        // Returns whatever was passed to original(), which is null if it was never set.
        return builder != null ? builder.original : "";
    }


    public static class Builder {
        private String original;
        private List<GSpaceOrder> gSpaceOrders;

        public GSpaceReward build() {
            return new GSpaceReward(this);
        }

        public Builder original(String text) {
            original = text;
            return this;
        }

        public Builder rewardList(List<GSpaceOrder> orders) {
            gSpaceOrders = orders;
            return this;
        }
    }

    /**
     * Mutable order record: strings start as null and the two long fields start at zero until
     * their setters run.
     */
    public static class GSpaceOrder {
        private String orderId;
        private String rewardId;
        private String extra;
        private long amount;
        private long timestamp;



        public long getAmount() {
            return amount;
        }

        public String getExtra() {
            return extra;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getRewardId() {
            return rewardId;
        }

        public long getTimestamp() {
            return timestamp;
        }



        public void setAmount(long value) {
            amount = value;
        }

        public void setExtra(String text) {
            extra = text;
        }

        public void setOrderId(String text) {
            orderId = text;
        }

        public void setRewardId(String text) {
            rewardId = text;
        }

        public void setTimestamp(long l) {
            timestamp = l;
        }


        @Override
        public String toString() {
            // String fields are quoted, numbers are not: orderId "a1" with amount 5 gives
            // "GSpaceOrder{orderId='a1', …, amount=5, …}".
            return TextBuilder.start("GSpaceOrder{orderId='").append(orderId).append('\'')
                    .append(", rewardId='").append(rewardId).append('\'')
                    .append(", extra='").append(extra).append('\'')
                    .append(", amount=").append(amount)
                    .append(", timestamp=").append(timestamp)
                    .append('}').toString();
        }
    }
}

package com.dalveno.generic.dto;

/** A market of the user's current secondary route, with how many retailers it holds. */
public class MyCurrentSecRoutPlanWithCountDto {
    private Market market;
    private Integer retailerCount;

    public Market getMarket() {
        return market;
    }

    public Integer getRetailerCount() {
        return retailerCount;
    }

    /** The route's market as this reply names it. */
    public static class Market {
        private Long id;
        private String name;
        private Level solnoTo;

        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Level getSolnoTo() {
            return solnoTo;
        }
    }

    /** The market's level. */
    public static class Level {
        private Long id;
        private String name;
        private Integer levelRank;

        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public Integer getLevelRank() {
            return levelRank;
        }
    }
}

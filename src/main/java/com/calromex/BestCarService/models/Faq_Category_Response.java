package com.calromex.BestCarService.models;

import java.util.ArrayList;

/**
 * Reply to ListOfFaqByCategory: one entry per category, each with its FAQ entries.
 */
public class Faq_Category_Response {
    private ArrayList<FaqList> FaqList;

    public ArrayList<FaqList> getFaqList() { return FaqList; }

    public static class FaqList {
        private String Category;
        private ArrayList<FAQList> FAQ;

        public String getCategory() { return Category; }

        public ArrayList<FAQList> getFAQ() { return FAQ; }
    }
}

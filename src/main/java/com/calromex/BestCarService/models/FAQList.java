package com.calromex.BestCarService.models;

/**
 * One FAQ entry: question, answer (may hold HTML), its category and an IsActive "Y"/"N" flag.
 */
public class FAQList {
    private String Question;
    private String Answer;
    private String Category;
    private String IsActive;

    public String getQuestion() { return Question; }

    public String getAnswer() { return Answer; }

    public String getCategory() { return Category; }

    public String getIsActive() { return IsActive; }
}

package com.calromex.BestCarService.models;

/**
 * Child row of the expandable FAQ list: the answer.
 */
public class Faq_Child {
    private String Answer;

    public String getAnswer() { return Answer; }

    public void setAnswer(String answer) { Answer = answer; }
}

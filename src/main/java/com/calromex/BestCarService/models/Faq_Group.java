package com.calromex.BestCarService.models;

import java.util.ArrayList;

/**
 * Group row of the expandable FAQ list: the question, how its answer is shown ("image", "text" or
 * "") and the answer rows.
 */
public class Faq_Group {
    private String Question;
    private String AnswerType;
    private ArrayList<Faq_Child> mChild;

    public String getQuestion() { return Question; }

    public void setQuestion(String question) { Question = question; }

    public String getAnswerType() { return AnswerType; }

    public void setAnswerType(String answerType) { AnswerType = answerType; }

    public ArrayList<Faq_Child> getmChild() { return mChild; }

    public void setmChild(ArrayList<Faq_Child> mChild) { this.mChild = mChild; }
}

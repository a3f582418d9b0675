/*
 * Models one parsed sentence of a speech recognition result, with the sentence's words nested as
 * WordsResultListBean entries.
 */
package com.renrovan.topgamers.VideoEditTerritory.bean;

import java.util.List;

/**
 * One sentence of the speech recognition result: begin and end offsets in milliseconds (as text),
 * the best transcription, and its words with their offsets in 10 ms units.
 */
public class SpeechRecognitionJsonData {

    /**
     * Offsets are stored as strings, so callers must parse them before any time arithmetic, and a
     * non-numeric value fails there, not here. For example, bg "1200" and ed "3400" give a
     * sentence of 3400 - 1200 = 2200 ms.
     */
    private String bg;
    private String ed;
    private String onebest;
    /**
     * Null until set, so callers must check it before iterating over the words.
     */
    private List<WordsResultListBean> wordsResultList;

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public String getEd() {
        return ed;
    }

    public void setEd(String ed) {
        this.ed = ed;
    }

    public String getOnebest() {
        return onebest;
    }

    public void setOnebest(String onebest) {
        this.onebest = onebest;
    }

    public List<WordsResultListBean> getWordsResultList() {
        return wordsResultList;
    }

    public void setWordsResultList(List<WordsResultListBean> wordsResultList) {
        this.wordsResultList = wordsResultList;
    }

    /**
     * Word offsets use a unit ten times coarser than the sentence offsets. A wordBg of "25"
     * therefore means 250 ms, and comparing it with bg needs the factor of 10 first.
     */
    public static class WordsResultListBean {
        private String wordBg;
        private String wordEd;
        private String wordsName;

        public String getWordBg() {
            return wordBg;
        }

        public void setWordBg(String wordBg) {
            this.wordBg = wordBg;
        }

        public String getWordEd() {
            return wordEd;
        }

        public void setWordEd(String wordEd) {
            this.wordEd = wordEd;
        }

        public String getWordsName() {
            return wordsName;
        }

        public void setWordsName(String wordsName) {
            this.wordsName = wordsName;
        }
    }
}

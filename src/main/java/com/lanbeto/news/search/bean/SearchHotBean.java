/*
 * Holds the hot-search reply as Gson fills it: topics with their file id, title and read count,
 * and words with their search count.
 */
package com.lanbeto.news.search.bean;

import java.util.List;

/**
 * 热门搜索: the most-read articles as topics, and the most searched words.
 */
public class SearchHotBean {
    /**
     * Either list stays null when the reply omits it.
     */
    private List<TopicListBean> topicList;
    private List<WordListBean> wordList;

    public List<TopicListBean> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TopicListBean> topicList) {
        this.topicList = topicList;
    }

    public List<WordListBean> getWordList() {
        return wordList;
    }

    public void setWordList(List<WordListBean> wordList) {
        this.wordList = wordList;
    }

    public static class TopicListBean {
        public int fileID;
        public String title;
        public int readCount;
    }

    public static class WordListBean {
        public String word;
        public int count;
    }
}

package com.lanbeto.reader.topic.view;

/**
 * The screen that publishes a topic discussion through TopicPublishPresenter.
 */
public interface TopicPublishView {
}

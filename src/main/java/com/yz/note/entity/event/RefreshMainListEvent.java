package com.yz.note.entity.event;

/**
 * 首页中的列表刷新事件。
 */
public final class RefreshMainListEvent {
}

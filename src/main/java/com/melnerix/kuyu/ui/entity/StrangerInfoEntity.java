package com.melnerix.kuyu.ui.entity;

/**
 * 查找好友信息 reply: the same user data as StrangerEntity. Serializable because it goes to the
 * friend request screen under "strangerInfoEntity".
 */
public class StrangerInfoEntity extends StrangerEntity {
}

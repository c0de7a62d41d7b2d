package com.easemob.chat;

/**
 * Stand-in for the Easemob chat SDK, written from the app's calls: a group chat. This stand-in
 * keeps one-to-one chats only, so no group is ever made.
 */
public class EMGroup extends EMContact {
}

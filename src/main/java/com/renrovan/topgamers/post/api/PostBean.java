/*
 * Declares a class PostBean with no fields, methods or constructors.
 */
package com.renrovan.topgamers.post.api;

public class PostBean {
}

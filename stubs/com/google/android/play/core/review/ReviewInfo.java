// Plain stand-in for Play in-app review (com.google.android.play.core.review): the review flow's handle.
package com.google.android.play.core.review;

public class ReviewInfo {
}

/*
 * Declares an empty capture class with no fields, methods or state.
 */
package com.renrovan.topgamers.media.capture;

public class FileCapture {
}

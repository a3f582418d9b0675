/*
 * Declares an image component view type that has no methods.
 */
package com.renrovan.topgamers.VideoEditTerritory.view;

public interface IImageComponentView {
}

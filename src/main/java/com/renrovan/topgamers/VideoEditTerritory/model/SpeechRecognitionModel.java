/*
 * Declares ISpeechRecognitionContract.Model but adds no methods or state of its own.
 */
package com.renrovan.topgamers.VideoEditTerritory.model;

import com.renrovan.topgamers.VideoEditTerritory.contract.ISpeechRecognitionContract;

public class SpeechRecognitionModel implements ISpeechRecognitionContract.Model {
}

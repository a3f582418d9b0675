/*
 * Greendao property converter mapping a List of AddSoundEffectBean to a JSON string column with
 * Gson and rebuilding the list from that string.
 */
package com.renrovan.topgamers.greendao.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrovan.topgamers.VideoEditTerritory.bean.AddSoundEffectBean;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class SoundEffectListConverter implements PropertyConverter<List<AddSoundEffectBean>, String> {

  @Override
  public List<AddSoundEffectBean> convertToEntityProperty(String databaseValue) {
    if (databaseValue == null) {
      return null;
    }
    // Without this TypeToken, Gson would not know the element type and would produce generic maps.
    TypeToken<List<AddSoundEffectBean>> listType = new TypeToken<List<AddSoundEffectBean>>() {
    };
    return new Gson().fromJson(databaseValue, listType.getType());
  }

  @Override
  public String convertToDatabaseValue(List<AddSoundEffectBean> entityProperty) {
    // Both null and empty input give an empty string, so after a round trip an empty list turns
    // into null.
    if (entityProperty == null || entityProperty.isEmpty()) {
      return "";
    } else {
      return new Gson().toJson(entityProperty);
    }
  }
}

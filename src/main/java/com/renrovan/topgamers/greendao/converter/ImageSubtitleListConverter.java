/*
 * Greendao property converter that turns a List of ImageSubtitleBean into a JSON string for its
 * database column and back, using Gson in both directions.
 */
package com.renrovan.topgamers.greendao.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrovan.topgamers.VideoEditTerritory.bean.ImageSubtitleBean;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ImageSubtitleListConverter
    implements PropertyConverter<List<ImageSubtitleBean>, String> {

  @Override
  public List<ImageSubtitleBean> convertToEntityProperty(String databaseValue) {
    // A null column value stays null without reaching Gson.
    if (databaseValue == null) {
      return null;
    }
    TypeToken<List<ImageSubtitleBean>> listType = new TypeToken<List<ImageSubtitleBean>>() {
    };
    return new Gson().fromJson(databaseValue, listType.getType());
  }

  @Override
  public String convertToDatabaseValue(List<ImageSubtitleBean> entityProperty) {
    // An empty list is stored the same as null, as an empty string, which Gson later parses to
    // null rather than an empty list.
    if (entityProperty == null || entityProperty.isEmpty()) {
      return "";
    } else {
      return new Gson().toJson(entityProperty);
    }
  }
}

/*
 * Greendao property converter that stores a List of AtMemberInfo in one string column as Gson JSON
 * and parses it back on load.
 */
package com.renrovan.topgamers.greendao.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrovan.topgamers.commen.entity.AtMemberInfo;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class AtMemberInfoListConverter implements PropertyConverter<List<AtMemberInfo>, String> {

  @Override
  public List<AtMemberInfo> convertToEntityProperty(String databaseValue) {
    if (databaseValue == null) {
      return null;
    }
    // The anonymous TypeToken subclass keeps the generic element type, so Gson builds AtMemberInfo
    // objects instead of plain maps.
    TypeToken<List<AtMemberInfo>> listType = new TypeToken<List<AtMemberInfo>>() {
    };
    return new Gson().fromJson(databaseValue, listType.getType());
  }

  @Override
  public String convertToDatabaseValue(List<AtMemberInfo> entityProperty) {
    // Null and empty lists are both written as an empty string; Gson reads that back as null, so
    // an empty list returns as null.
    if (entityProperty == null || entityProperty.isEmpty()) {
      return "";
    } else {
      return new Gson().toJson(entityProperty);
    }
  }
}

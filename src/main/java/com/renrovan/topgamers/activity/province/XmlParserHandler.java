/*
 * SAX callback handler that builds the province tree. Each province start tag opens a new
 * ProvinceModel, city tags add to it, and the province end tag moves it into the result list. The
 * handler shares one current province across callbacks. Read getDataList only after parsing ends.
 * A second parse with the same instance appends to the same list.
 */
package com.renrovan.topgamers.activity.province;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析 assets/province_data.xml：
 * &lt;root&gt;&lt;province name="省"&gt;&lt;city name="市"/&gt;...&lt;/province&gt;...&lt;/root&gt;
 */
public class XmlParserHandler extends DefaultHandler {

    private List<ProvinceModel> provinceList = new ArrayList<>();
    private ProvinceModel currentProvince;

    public List<ProvinceModel> getDataList() {
        return provinceList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if ("province".equals(qName)) {
            currentProvince = new ProvinceModel(attributes.getValue("name"));
        } else if ("city".equals(qName) && currentProvince != null) {
            currentProvince.getCityList().add(new CityModel(attributes.getValue("name")));
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if ("province".equals(qName) && currentProvince != null) {
            provinceList.add(currentProvince);
            currentProvince = null;
        }
    }
}

/*
 * Loads the bundled city list into Realm. getCity pull-parses the ycscity.xml asset; for each
 * RECORD element it fills a fresh City and Province from the child tags and saves both through
 * CityDb and ProvinceDb when the record closes. The work runs on the calling thread with the
 * default Realm, which is closed on every path. The CallBack fires only after the whole document
 * parses without an exception.
 */
package com.mellavo.weidiangg.utils;

import android.content.Context;

import com.mellavo.weidiangg.db.CityDb;
import com.mellavo.weidiangg.db.ProvinceDb;
import com.mellavo.weidiangg.entry.City;
import com.mellavo.weidiangg.entry.Province;

import io.realm.Realm;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class CityManager {

    /**
     * Set only while getCity runs, then cleared.
     */
    private CityDb cityDb;
    private ProvinceDb provinceDb;
    private Context context;

    public CityManager(Context context) {
        this.context = context;
    }

    public void getCity(final CallBack callBack) {
        Realm realm = Realm.getDefaultInstance();
        cityDb = new CityDb(realm);
        provinceDb = new ProvinceDb(realm);
        InputStream inputReader = null;
        try {
            inputReader = context.getResources().getAssets().open("ycscity.xml");
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // With namespace awareness on, getName returns local tag names, which is what the
            // string checks below compare against.
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(inputReader, "UTF-8");
            int evtType = xpp.getEventType();

            // Both stay null until the first RECORD start tag, so the child tags are only expected
            // inside a RECORD.
            City city = null;
            Province province = null;
            while (evtType != XmlPullParser.END_DOCUMENT) {

                switch (evtType) {
                    case XmlPullParser.START_TAG:
                        String tag = xpp.getName();

                        if ("RECORD".equals(tag)) {
                            city = new City();
                            province = new Province();
                        }
                        if ("id".equals(tag)) {
                            // nextText reads the element's text; a non-numeric id, provinceid or
                            // isHot throws here and ends the parse in the catch below, without
                            // calling back.
                            city.setId(Long.valueOf(xpp.nextText()));
                        }
                        if ("cityName".equals(tag)) {
                            city.setCityName(xpp.nextText());
                        }
                        if ("shortCityName".equals(tag)) {
                            city.setShortCityName(xpp.nextText());
                        }
                        if ("forshort".equals(tag)) {
                            city.setForshort(xpp.nextText());
                        }
                        if ("province".equals(tag)) {
                            province.setProvinceName(xpp.nextText());
                            // The city keeps its own copy of the province name, so each record
                            // saves both a city and a province.
                            city.setProvinceName(province.getProvinceName());
                        }
                        if ("provinceid".equals(tag)) {
                            province.setId(Long.valueOf(xpp.nextText()));
                        }
                        if ("isHot".equals(tag)) {
                            city.setIsHot(Integer.valueOf(xpp.nextText()));
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        if ("RECORD".equals(xpp.getName())) {
                            // Saving waits for the record's end tag, so all of its child fields
                            // have been read first.
                            cityDb.saveCity(city);
                            provinceDb.saveProvince(province);
                        }
                        break;
                }
                evtType = xpp.next();
            }
            cityDb = null;
            provinceDb = null;
            callBack.back();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputReader != null) {
                try {
                    inputReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // In finally, so the Realm is released after success and failure alike.
            realm.close();
        }
    }

    /**
     * Implemented by the caller to continue once the data is saved; back runs on the thread that
     * called getCity.
     */
    public interface CallBack {
        void back();
    }
}

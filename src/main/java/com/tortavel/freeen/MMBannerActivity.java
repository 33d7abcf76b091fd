package com.tortavel.freeen;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * An abstract activity that defines reusable ad options for all banners.
 */
public abstract class MMBannerActivity extends Activity {

    /**
     * A method for defining the ad meta-informaiton for the Banner to receive.
     * @return - Map defining the meta-information for the Banner
     */
    protected Map<String, String> createMetaData() {
        // Every banner request gets the same fixed values, and each value is a string; numeric
        // fields such as age and income are sent as text.
        Map<String, String> metaData = new HashMap<String, String>();
        metaData.put("age", "45");
        metaData.put("gender", "male");
        metaData.put("zip", "21224");
        metaData.put("marital", "single");
        metaData.put("orientation", "straight");
        metaData.put("ethnicity", "hispanic");
        metaData.put("income", "50000");
        metaData.put("children", "yes");
        metaData.put("politics", "other");
        metaData.put("keywords", "soccer");
        return metaData;
    }


}

// Stand-in for SVGAPlayer's SVGADynamicEntity: a small stand-in that records which image URL
// replaces which named layer. Nothing is downloaded and no layer is drawn, as this stand-in
// renders no frames.
package com.opensource.svgaplayer;

import java.util.HashMap;
import java.util.Map;

public class SVGADynamicEntity {

    final Map<String, String> dynamicImageUrls = new HashMap<>();

    public void setDynamicImage(String url, String forKey) {
        dynamicImageUrls.put(forKey, url);
    }
}

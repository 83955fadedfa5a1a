package com.taldevo.toucheffectsmodule.bean.extra;

import com.taldevo.toucheffectsmodule.types.TouchEffectsWholeType;

/**
 * An extra rule: the effect used by the views the rule matches.
 */
public class BaseExtraBean {

    private final TouchEffectsWholeType wholeType;

    public BaseExtraBean(TouchEffectsWholeType wholeType) {
        this.wholeType = wholeType;
    }

    public TouchEffectsWholeType getWholeType() {
        return wholeType;
    }
}

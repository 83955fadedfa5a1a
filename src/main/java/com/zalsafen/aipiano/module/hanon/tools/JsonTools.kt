/*
 * Loads a piano score from a JSON file into a ScoreBean, then derives the practice sentences and
 * the groups of notes for each segment. parseJson is the entry point and runs every step in order:
 * it clears the shared lists, lets Gson build the bean, and calls initJson to rebuild the measure
 * and beam lists from the same text with org.json. It then calls initSentences and initSegments,
 * which both read mScoreJsonBean and so need it set first. initSentences also appends phrase start
 * positions to the SvgTools it is given.
 */
package com.zalsafen.aipiano.module.hanon.tools

import com.google.gson.Gson
import com.lanvavel.aliyun.bean.PositionBean
import com.lanvavel.aliyun.bean.ScoreBean
import com.lanvavel.util.log.LogUtil
import java.io.FileInputStream
import java.io.IOException
import java.util.TreeMap
import org.json.JSONArray
import org.json.JSONObject

class JsonTools {
    var sentenceBeans = ArrayList<ScoreBean.SentenceBean>()
    var mScoreJsonBean: ScoreBean? = null
    var leftnotes = ArrayList<ScoreBean.NoteBean>()
    var rightnotes = ArrayList<ScoreBean.NoteBean>()
    /**
     * Maps each segment number to its notes; TreeMap keeps the segment numbers in ascending order.
     * Only initSegments fills it.
     */
    private var segments = TreeMap<Int, ArrayList<ScoreBean.NoteBean>>()
    /**
     * Fixed at 1, so the hand check in initSentences runs for every kept sentence.
     */
    private val currentMode = 1

    /**
     * Replaces the bean's measure and beam lists with hand-parsed ones when those keys exist, and
     * returns the same bean. Each setter runs only after its whole loop, so an exception keeps the
     * list Gson built and skips all later parsing.
     */
    private fun initJson(json: String, bean: ScoreBean): ScoreBean {
        try {
            val jsonObj = JSONObject(json)
            //解析小节信息
            if (jsonObj.has("measureList")) {
                val measureObj = jsonObj.getJSONObject("measureList")
                val measureKey = measureObj.keys()
                val measureBeans: ArrayList<ScoreBean.MeasureBean> =
                    ArrayList(measureObj.length() + 2)
                while (measureKey.hasNext()) {
                    // Keys are measure numbers stored as text and come in the order keys() gives,
                    // with no numeric sort. A key that is not a number throws at toInt and is
                    // caught below.
                    val measureNum: String = measureKey.next().toString()
                    val curMeasureObj: JSONObject = measureObj.getJSONObject(measureNum)
                    val denominator = curMeasureObj.getInt("denominator")
                    val numerator = curMeasureObj.getInt("numerator")
                    val tempo = curMeasureObj.getInt("tempo")
                    val curMeasureBean: ScoreBean.MeasureBean =
                        ScoreBean.MeasureBean(measureNum.toInt(), denominator, numerator, tempo)
                    measureBeans.add(curMeasureBean)
                }
                bean.setMeasureListNew(measureBeans)
            }

            //解析连音信息
            if (jsonObj.has("beamList")) {
                val beamListJSONObject = jsonObj.getJSONObject("beamList")
                val beamListBeans: ArrayList<ScoreBean.BeamBean> =
                    ArrayList(beamListJSONObject.length() + 2)
                val beamKey = beamListJSONObject.keys()
                while (beamKey.hasNext()) {
                    val beamNum = beamKey.next().toString()
                    val curBeamArray: JSONArray = beamListJSONObject.getJSONArray(beamNum)
                    val beamList: ArrayList<Int> = ArrayList()
                    for (j in 0 until curBeamArray.length()) {
                        beamList.add(curBeamArray.getInt(j))
                    }
                    // The last element of the array becomes the beam id, so [3, 4, 7] gives id 7.
                    // An empty array throws here, and the beam list is then never set.
                    val id = beamList[beamList.size - 1]
                    val curBeamBean =
                        ScoreBean.BeamBean(beamNum, beamList, id)
                    beamListBeans.add(curBeamBean)
                }
                bean.setBeamListNew(beamListBeans)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e(JsonTools::class.java.simpleName, "parseJson error " + e.message)
        }
        return bean
    }


    /**
     * Groups notes by segment number, keeping only notes whose segment lies between the first and
     * last note's segments. With those at 2 and 5, a note in segment 7 is dropped. An empty notes
     * list throws at notes[0].
     */
    private fun initSegments() {
        val scoreJsonBean = mScoreJsonBean!!
        segments.clear()
        leftnotes.clear()
        rightnotes.clear()
        run {
            val startId = scoreJsonBean.notes[0].segment
            val endId = scoreJsonBean.notes[scoreJsonBean.notes.size - 1].segment
            scoreJsonBean.notes.forEach {
                if (it.segment in startId..endId) {
                    var segmentNotes = segments[it.segment]
                    if (segmentNotes == null) {
                        segmentNotes = ArrayList()
                        segments[it.segment] = segmentNotes
                    }
                    segmentNotes.add(it)
                }
            }
        }
    }

    /**
     * Returns a new map, but the note lists inside it are the same objects as in segments.
     */
    fun getSegments(): TreeMap<Int, ArrayList<ScoreBean.NoteBean>> {
        return TreeMap(segments.toMap())
    }

    /**
     * Keeps only sentences whose clause is 0, widens them over notes that share an onset, and sets
     * their hand. It records phrase positions, then appends one whole-piece entry with idx -1.
     */
    private fun initSentences(svgTools: SvgTools) {
        sentenceBeans.clear()
        run {
            val lastIndex: Int = mScoreJsonBean!!.sentences.size - 1
            var i = 0
            while (i <= lastIndex) {
                if (mScoreJsonBean!!.sentences[i].clause == 0) {
                    // Move the start to the first earlier note sharing the start note's onset
                    val inote: Int = mScoreJsonBean!!.sentences[i].start_note_id - 1
                    var j = 0
                    while (j <= inote) {
                        if ((if (mScoreJsonBean!!.notes[j].onset == mScoreJsonBean!!.notes[mScoreJsonBean!!.sentences[i].start_note_id].onset) true else false)) {
                            mScoreJsonBean!!.sentences[i].setStart_note_id(j)
                            break
                        }
                        j++
                    }

                    // Move the end to the next later note sharing the end note's onset
                    var l = mScoreJsonBean!!.sentences[i].end_note_id + 1
                    while (l <= mScoreJsonBean!!.notes.size - 1) {
                        if ((if (mScoreJsonBean!!.notes[l].onset == mScoreJsonBean!!.notes[mScoreJsonBean!!.sentences[i].end_note_id].onset) true else false)) {
                            mScoreJsonBean!!.sentences[i].setEnd_note_id(l)
                            break
                        }
                        l++
                    }
                    if (currentMode == 1) {
                        var haveleft = false
                        var haveright = false
                        // Hand codes are 1 for right, 0 for left and -1 for both. Indices past the
                        // end of notes are skipped. If no note has one of these codes, the
                        // sentence's hand is left unchanged.
                        for (j in mScoreJsonBean!!.sentences[i].start_note_id..mScoreJsonBean!!.sentences[i].end_note_id) {
                            if (j < mScoreJsonBean!!.notes.size) {
                                if (mScoreJsonBean!!.notes[j].hand == 1) {
                                    haveright = true
                                } else if (mScoreJsonBean!!.notes[j].hand == 0) {
                                    haveleft = true
                                } else if (mScoreJsonBean!!.notes[j].hand == -1) {
                                    haveright = true
                                    haveleft = true
                                }
                            }
                        }
                        if (haveleft && haveright) {
                            mScoreJsonBean!!.sentences[i].setHand(-1)
                        } else if (haveright) {
                            mScoreJsonBean!!.sentences[i].setHand(1)
                        } else if (haveleft) {
                            mScoreJsonBean!!.sentences[i].setHand(0)
                        }
                    }
                    sentenceBeans.add(mScoreJsonBean!!.sentences[i])
                }
                i++
            }
        }
        // Matches start_note_id against note id, not index. It then looks up that note's svg in
        // noteIdList and appends that position, with z set to 0, to svgTools.mphrasePos. The list
        // is not cleared here, so each call adds to it.
        var i2 = 0
        while (i2 < sentenceBeans.size) {
            for (j in 0 until mScoreJsonBean!!.notes.size) {
                if (sentenceBeans[i2].start_note_id == mScoreJsonBean!!.notes[j].id) {
                    for (l in svgTools.noteIdList.indices) {
                        if (mScoreJsonBean!!.notes[j].svg == svgTools.noteIdList[l]) {
                            svgTools.mphrasePos.add(
                                PositionBean(
                                    svgTools.notePosition[l].x,
                                    svgTools.notePosition[l].y,
                                    0F
                                )
                            )
                        }
                    }
                }
            }
            i2++
        }

        // Uses the kept sentences if there are any, otherwise every note. A -1 breaks early
        // because both hands are then known.
        var haveleft: Boolean
        var haveright: Boolean
        haveleft = false
        haveright = haveleft
        if (sentenceBeans.isNotEmpty()) {
            for (bean in sentenceBeans) {
                if (bean.hand == 1) {
                    haveright = true
                } else if (bean.hand == 0) {
                    haveleft = true
                } else if (bean.hand == -1) {
                    haveright = true
                    haveleft = true
                    break
                }
            }
        } else {
            for (bean: ScoreBean.NoteBean in mScoreJsonBean!!.notes) {
                if (bean.hand == 1) {
                    haveright = true
                } else if (bean.hand == 0) {
                    haveleft = true
                } else if (bean.hand == -1) {
                    haveright = true
                    haveleft = true
                    break
                }
            }
        }
        // A lone sentence is removed, leaving only the whole-piece entry, but its phrase position
        // stays in mphrasePos.
        if (sentenceBeans.size == 1) {
            sentenceBeans.clear()
        }
        // Appended last with idx -1. If no hand code was seen, hand keeps the bean's default.
        val wholePieceBean = ScoreBean.SentenceBean()
        if (haveleft && haveright) {
            wholePieceBean.hand = -1
        } else if (haveright) {
            wholePieceBean.hand = 1
        } else if (haveleft) {
            wholePieceBean.hand = 0
        }
        wholePieceBean.idx = -1
        sentenceBeans.add(wholePieceBean)
    }

    @Throws(IOException::class)
    fun parseJson(path: String, svgTools: SvgTools) {
        leftnotes.clear()
        rightnotes.clear()
        sentenceBeans.clear()
        segments.clear()
        val input = FileInputStream(path)
        // The buffer is sized from available(), and the file is read in a single call.
        val buffer = ByteArray(input.available())
        input.read(buffer)
        input.close()
        // Both Gson and initJson parse this text.
        val strResult: String = String(buffer)
        val gSon = Gson()
        val mScoreBean: ScoreBean = gSon.fromJson(strResult, ScoreBean::class.java)
        mScoreJsonBean = initJson(strResult, mScoreBean)
        // initSentences rewrites start and end ids inside mScoreJsonBean, so initSegments runs
        // after those changes.
        initSentences(svgTools)
        initSegments()
    }
}

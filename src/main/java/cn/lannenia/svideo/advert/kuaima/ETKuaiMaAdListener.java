/*
 * Receives the outcome of one ad request: either the loaded ads or none.
 */
package cn.lannenia.svideo.advert.kuaima;

import java.util.List;

public interface ETKuaiMaAdListener {
    void onADLoaded(List<ETKuaiMaAdData> dataList);

    void onNoAD();
}

/*
 * Provides the fixed item lists for the service screen: four function tiles with an icon and
 * label, and nine weather-knowledge entries. No repository data is used. The lists are built from
 * literals and ServiceF ids, so adding an item means adding a constant there and an entry here.
 */
package com.jallenia.weather.melancholic.vm;

import com.jallenia.base.base.BaseRepository;
import com.jallenia.base.base.BaseViewModel;
import com.jallenia.weather.R;
import com.jallenia.weather.melancholic.constant.ServiceF;
import com.jallenia.weather.melancholic.entity.ServiceFuncEntity;
import com.jallenia.weather.melancholic.entity.ServiceKnowledgeEntity;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ServiceViewModel extends BaseViewModel<BaseRepository<?>> {

    /**
     * Pairs each FUNC id (0 to 3) with its drawable and label, in the order the tiles are listed.
     * A new list of new entities is built on every call.
     */
    public final List<ServiceFuncEntity> getFuncList() {
        return CollectionsKt.listOf(
                new ServiceFuncEntity(ServiceF.FUNC_KQZL, R.drawable.ic_service_kqzl, "空气质量"),
                new ServiceFuncEntity(ServiceF.FUNC_SSD, R.drawable.ic_service_ssd, "舒适度"),
                new ServiceFuncEntity(ServiceF.FUNC_FLFX, R.drawable.ic_service_flfx, "风力风向"),
                new ServiceFuncEntity(ServiceF.FUNC_RLRC, R.drawable.ic_service_rlrc, "日落日出")
        );
    }

    /**
     * Ids 1–9 come from the ServiceF KNOWLEDGE constants. A "\n" in a label splits it over two
     * lines. Entities are created anew on every call.
     */
    public final List<ServiceKnowledgeEntity> getKnowledgeList() {
        // Label texts are fixed literals, so the wording shown to users is changed here.
        return CollectionsKt.listOf(
                new ServiceKnowledgeEntity(ServiceF.KNOWLEDGE_1, "天气与气\n候的区别"),
                new ServiceKnowledgeEntity(ServiceF.KNOWLEDGE_2, "天气预报的\n基本原理"),
                new ServiceKnowledgeEntity(ServiceF.KNOWLEDGE_3, "风的形成"),
                new ServiceKnowledgeEntity(ServiceF.KNOWLEDGE_4, "降水类型"),
                new ServiceKnowledgeEntity(ServiceF.KNOWLEDGE_5, "云的分类"),
                new ServiceKnowledgeEntity(ServiceF.KNOWLEDGE_6, "温度效应与\n全球变暖"),
                new ServiceKnowledgeEntity(ServiceF.KNOWLEDGE_7, "气象灾害\n的影响"),
                new ServiceKnowledgeEntity(ServiceF.KNOWLEDGE_8, "气象仪器\n的作用"),
                new ServiceKnowledgeEntity(ServiceF.KNOWLEDGE_9, "海洋对天气\n的影响")
        );
    }
}

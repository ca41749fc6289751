package cn.evvitra.ad.total.mix;

import java.util.List;
import java.util.Random;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;
import cn.evvitra.ad.total.mix.core.bean.EvvitraServiceConfig;

/**
 * 模板选择: picks one of the placement's templates at random by weight and finds it among the
 * config's templates.
 */
public abstract class TemplateSelector {
    private static final Random RANDOM = new Random();

    public static EvvitraServiceConfig.DataBean.TemplatesBean select(EvvitraAdapterADConfig config) {
        try {
            if (config == null || config.getPlacementBean() == null) {
                return null;
            }
            List<EvvitraServiceConfig.DataBean.AdBean.PlacementBean.TemplateConfigBean> templateConfig = config.getPlacementBean().getTemplateConfig();
            if (templateConfig == null || templateConfig.isEmpty()) {
                return null;
            }
            int total = 0;
            for (EvvitraServiceConfig.DataBean.AdBean.PlacementBean.TemplateConfigBean bean : templateConfig) {
                if (bean != null && bean.getWeight() > 0) {
                    total += bean.getWeight();
                }
            }
            // Without any positive weight the first template is used.
            int chosenId = templateConfig.get(0) == null ? 0 : templateConfig.get(0).getId();
            if (total > 0) {
                int point = RANDOM.nextInt(total);
                for (EvvitraServiceConfig.DataBean.AdBean.PlacementBean.TemplateConfigBean bean : templateConfig) {
                    if (bean != null && bean.getWeight() > 0) {
                        point -= bean.getWeight();
                        if (point < 0) {
                            chosenId = bean.getId();
                            break;
                        }
                    }
                }
            }
            return AdConfigManager.getInstance().getTemplateById(chosenId);
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
            return null;
        }
    }

    public static EvvitraServiceConfig.DataBean.TemplatesBean getTemplate(EvvitraAdapterADConfig config) {
        return select(config);
    }

    /**
     * The main style of the template ("" without one).
     */
    public static String getLayoutStyle(EvvitraServiceConfig.DataBean.TemplatesBean template) {
        try {
            if (template != null && template.getMain() != null && template.getMain().getStyle() != null) {
                return template.getMain().getStyle();
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
        return "";
    }
}

/*
 * Reads hide flags from one DOM element. Each query builds the attribute name as the part plus
 * "Hidden" and tests whether its value is exactly "Y". The element is kept and read on every call,
 * so a later change to it shows at once.
 */
package unnamed;

import org.w3c.dom.Element;

/**
 * Which parts of the window the settings hide: the Ui element's attributes, e.g.
 * &lt;Ui filterHidden="Y"/&gt;. Each part is shown unless hidden.
 */
class UiConfig
{
    private final Element element;

    UiConfig(Element element)
    {
        this.element = element;
    }

    private final boolean isHidden(String sPart)
    {
        // A missing attribute yields an empty string, so an absent attribute, a lower-case "y" or
        // any other value all mean shown.
        return "Y".equals(element.getAttribute(sPart + "Hidden"));
    }

    final boolean isToolBarHidden()
    {
        return isHidden("toolBar");
    }

    final boolean isSourceHidden()
    {
        return isHidden("source");
    }

    final boolean isScheduleHidden()
    {
        return isHidden("schedule");
    }

    final boolean isFilterHidden()
    {
        return isHidden("filter");
    }

    final boolean isCmdToolHidden()
    {
        return isHidden("cmdTool");
    }

    final boolean isSettingHidden()
    {
        return isHidden("setting");
    }

    final boolean isEncryptHidden()
    {
        return isHidden("encrypt");
    }

    final boolean isRetentionHidden()
    {
        return isHidden("retention");
    }

    final boolean isExtraOptionHidden()
    {
        return isHidden("extraOption");
    }

    final boolean isDeltaHidden()
    {
        return isHidden("delta");
    }

    final boolean isLocalCopyHidden()
    {
        return isHidden("localCopy");
    }

}

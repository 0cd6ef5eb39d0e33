package unnamed;

class UiConfig
{
    final boolean isToolBarHidden()
    {
        throw new UnsupportedOperationException("issue 9");
    }

    final boolean isSourceHidden()
    {
        throw new UnsupportedOperationException("issue 9");
    }

    final boolean isScheduleHidden()
    {
        throw new UnsupportedOperationException("issue 9");
    }

    final boolean isFilterHidden()
    {
        throw new UnsupportedOperationException("issue 9");
    }

    final boolean isCmdToolHidden()
    {
        throw new UnsupportedOperationException("issue 9");
    }

    final boolean isSettingHidden()
    {
        throw new UnsupportedOperationException("issue 9");
    }

    final boolean isEncryptHidden()
    {
        throw new UnsupportedOperationException("issue 9");
    }

    final boolean isRetentionHidden()
    {
        throw new UnsupportedOperationException("issue 9");
    }

    final boolean isExtraOptionHidden()
    {
        throw new UnsupportedOperationException("issue 9");
    }

    final boolean isDeltaHidden()
    {
        throw new UnsupportedOperationException("issue 9");
    }

    final boolean isLocalCopyHidden()
    {
        throw new UnsupportedOperationException("issue 9");
    }

}

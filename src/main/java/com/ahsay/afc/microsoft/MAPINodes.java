package com.ahsay.afc.microsoft;

/**
 * The path of a mail item as a user sees it.
 */
public class MAPINodes
{
    /**
     * The name with each of its parts (split at / or \) replaced by the display name that nodes
     * gives for it: nodes holds one display name a part, tab separated; an empty one keeps the part.
     */
    public static final String getDisplayPath(String name, String nodes)
    {
        if (nodes == null || nodes.length() == 0)
        {
            return name;
        }
        String[] parts = name.split("[/\\\\]", -1);
        String[] names = nodes.split("\t", -1);
        StringBuffer path = new StringBuffer();
        int start = 0;
        for (int i = 0; i < parts.length; i++)
        {
            if (i > 0)
            {
                path.append(name.charAt(start - 1));
            }
            path.append(i < names.length && names[i].length() > 0 ? names[i] : parts[i]);
            start += parts[i].length() + 1;
        }
        return path.toString();
    }
}

package unnamed;

import javax.swing.JFrame;

public class MainFrame extends JFrame
{
    public static void main(String[] args)
    {
        throw new UnsupportedOperationException("issue 9");
    }
}

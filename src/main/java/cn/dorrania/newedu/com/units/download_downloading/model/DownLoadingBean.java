package cn.dorrania.newedu.com.units.download_downloading.model;

/**
 * A video being cached: its folder names its download.
 */
public class DownLoadingBean {
    public String folder;
}

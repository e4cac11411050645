package net.dravator.temp.help;

/**
 * 描述：地图初始化。地图由宿主的地图服务提供，应用里不带地图 SDK；
 * UIApplication 保存它的实例，这里没有别的状态。
 */
public class MapManagerInit {
}

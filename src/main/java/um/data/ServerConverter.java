package um.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import um.model.ConfigModel;
import um.model.VpnServiceModel;
import um.util.AppContext;

public class ServerConverter {

    /**
     * The servers of the API's list, each with the flag drawable named for its country, e.g.
     * "us" gives flag_us. Null gives null.
     */
    public static List<VpnServiceModel> toServices(List<ConfigModel> configs) {
        if (configs == null) {
            return null;
        }
        Context context = AppContext.getContext();
        List<VpnServiceModel> services = new ArrayList<>();
        for (ConfigModel config : configs) {
            int flag = context.getResources().getIdentifier("flag_" + config.getCountry(), "drawable", context.getPackageName());
            services.add(new VpnServiceModel(config.getName(), config.getIp(), flag));
        }
        return services;
    }
}

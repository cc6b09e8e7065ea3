/*
 * Builds background clouds sized from the larger stage side and returns them already initialized,
 * so they can be moved and drawn at once.
 */
package com.raltalia.glad3.winter.landscape.drawers.clouds;

import android.util.Pair;
import android.view.Surface;

import com.raltalia.glad3.winter.landscape.ServicePanel;
import com.raltalia.glad3.winter.landscape.common.interfaces.IAnimationBehaviour;

public class CloudFactory {
    private ServicePanel servicePanel;

    public CloudFactory(ServicePanel servicePanel){
        this.servicePanel = servicePanel;
    }
    public Cloud CreateCloud(CloudType type, IAnimationBehaviour<Cloud> cloudBehaviour, int rank) {
        return CreateRandomBackgroundCloud(type, cloudBehaviour, rank);
    }

    public Cloud CreateRandomBackgroundCloud(CloudType type, IAnimationBehaviour<Cloud> cloudBehaviour, int rank) {
        int cloudSize=0;
        int sizeDivisor = 8;
        if (servicePanel.screen.orientation == Surface.ROTATION_90) {
            sizeDivisor = 8;
        }

        // Example: with a larger side of 1920, Small is 1920*2.5/8 = 600, Medium is 840, Large is
        // 1080 and XtraLarge is 1320.
        int stageSize = Math.max(servicePanel.screen.stage.width, servicePanel.screen.stage.height);

        if (type == CloudType.Small)
            cloudSize = (int) ((stageSize * 2.5) / sizeDivisor);
        else if(type == CloudType.Medium)
            cloudSize = (int) ((stageSize * 3.5) / sizeDivisor);
        else if(type == CloudType.Large)
            cloudSize = (int) ((stageSize * 4.5) / sizeDivisor);
        else if(type == CloudType.XtraLarge)
            cloudSize = (int) ((stageSize * 5.5) / sizeDivisor);

        // Widths are drawn from 75% to 100% of the type size, so a Small cloud sized 600 gets a
        // width from 450 to 600.
        Cloud newCloud = new Cloud(new Pair<Integer, Integer>(Math.round(cloudSize * 0.75f), cloudSize), cloudBehaviour,
                type, rank, servicePanel);
        // initialize grows the shape and calls the behaviour, so the behaviour must be fully set
        // up before it is passed in.
        newCloud.initialize();
        return newCloud;
    }

    public Cloud CreateForgroundCloud(CloudType type, IAnimationBehaviour<Cloud> cloudBehaviour, int rank)
    {
        //TBD
        return null;
    }
}

/*
 * Contract for an ad plan laid out as a grid of AdConfig cells, with row and column sizes,
 * preferred positions, lookup by point and an identifying plan key.
 */
package cm.mediation.china.core.mediation.in;

import androidx.annotation.NonNull;

import ad.base.Component;
import ad.base.JsonSerializable;
import app.ad.api.AdConfig;
import app.ad.api.AdDimension;

import java.io.Serializable;

public interface IAdPlan extends Component, JsonSerializable, Serializable {

    AdConfig getAdItem(@NonNull AdDimension point);

    String getPlanKey();

    int getPreferredX(int yPosition);

    int getPreferredY();

    int getXSize(int y);

    int getYSize();

    boolean isAdPointExist(@NonNull AdDimension point);
}

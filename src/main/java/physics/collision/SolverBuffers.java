package physics.collision;

import com.nordebex.client.physics2d.common.Settings;

/**
 * Arrays are sized once to Settings.maxManifoldPoints; a larger index throws.
 */
public strictfp class SolverBuffers {

	// ==================== Instance Fields ====================

	public double[] normalImpulses;
	public double[] tangentImpulses;
	public int manifoldCount;

	// ==================== Constructor ====================

	public SolverBuffers() {
		this.normalImpulses = new double[Settings.maxManifoldPoints];
		this.tangentImpulses = new double[Settings.maxManifoldPoints];
	}
}

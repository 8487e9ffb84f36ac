/*
 * Computes per-call positions for one arc of the droid face animation. getPosizione sweeps
 * posizioneAttuale back and forth between the minimum and minimum plus amplitude. daStandByAReady
 * and daReadyAStandby each step their own counter between the standby and ready-minimum positions
 * until under 5 away, then snap to the target. All three share the aumentaPosizione direction
 * flag, and resetPosizioni must be called to replay a transition, since each counter stays at its
 * target once reached.
 */
package com.talbeto.lovebot.droideui;

public class Arco {


    public int posizioneReady_MIN;
    public int posizioneAttuale;
    public int velocità;
    public int velolitaStandByReady;
    public int posizioneScanning_MAX;
    public int posizioneStandBy;
    public int posizioneAttualeReadyToStandby;
    public int posizioneAttualeStandByToReady;

    public Arco(int posizione_MIN, int ampiezza, int velocità_iniziale,int posizioneStanby){
        this.posizioneReady_MIN =  posizione_MIN ;
        this.posizioneAttuale = this.posizioneReady_MIN;
        this.posizioneScanning_MAX = this.posizioneReady_MIN + ampiezza  ;
        this.velocità = velocità_iniziale;
        this.posizioneStandBy =  posizioneStanby;
        // Transition step is one forty-second of the standby-to-ready distance, so the move takes
        // about 42 calls; e.g. standby 200, min 32 gives 168/42 = 4 per call. A gap under 42 moves
        // 1 per call.
        this.velolitaStandByReady= Math.max(1, Math.abs(posizioneStandBy-posizione_MIN) / 42);
        this.resetPosizioni();

    }

    public void resetPosizioni(){
        this.posizioneAttualeStandByToReady = this.posizioneStandBy;
        this.posizioneAttualeReadyToStandby = posizioneReady_MIN;

    }

    private Boolean aumentaPosizione = false;

    /**
     * Restituisce la posizione da assegnate all'arco dell'animazione
     * @return
     */
    public int getPosizione(){
        // Reverses at the ends: at or past the maximum it heads down, and exactly at the minimum
        // it heads up. For example, min 10, amplitude 20 and speed 5 return 15, 20, 25, 30, then
        // 25 down to 10, then 15 again.
        if (((posizioneAttuale>= posizioneScanning_MAX) |(this.posizioneAttuale == this.posizioneReady_MIN))) {
            if (posizioneAttuale>= this.posizioneScanning_MAX )aumentaPosizione=false;
            else aumentaPosizione = true;
        }
        if (aumentaPosizione)this.posizioneAttuale+=this.velocità;
        else this.posizioneAttuale-=this.velocità;
        return this.posizioneAttuale;
    }

    /**
     * Metodo per la gestione dell'arco relativo all'animazione standby
     * @return int
     */

    public int daStandByAReady(){

        // Moves the counter toward the ready minimum by the transition step while at least 5 away,
        // then pins it there. From standby 200 to min 32 with step 4 it returns 196, 192 and so
        // on, then 32.
        if (Math.abs(this.posizioneAttualeStandByToReady - this.posizioneReady_MIN)>=5){
            if ((posizioneAttualeStandByToReady>=posizioneReady_MIN)| (posizioneAttualeStandByToReady<= posizioneReady_MIN)) {
                if (posizioneAttualeStandByToReady>=posizioneReady_MIN)aumentaPosizione=false;
                else aumentaPosizione = true;
            }
            if (aumentaPosizione)this.posizioneAttualeStandByToReady+=this.velolitaStandByReady;
            else this.posizioneAttualeStandByToReady-=this.velolitaStandByReady;
        }else{
            this.posizioneAttualeStandByToReady = posizioneReady_MIN;
        }
        return this.posizioneAttualeStandByToReady;
    }

    public int daReadyAStandby(){

        // Mirror of daStandByAReady: steps from the ready minimum toward standby and pins the
        // counter to standby once it is under 5 away.
        if (Math.abs(this.posizioneAttualeReadyToStandby - this.posizioneStandBy)>=5){
            if ((posizioneAttualeReadyToStandby>=posizioneStandBy)| (posizioneAttualeReadyToStandby<= posizioneStandBy)) {
                if (posizioneAttualeReadyToStandby>=posizioneStandBy)aumentaPosizione=false;
                else aumentaPosizione = true;
            }
            if (aumentaPosizione)this.posizioneAttualeReadyToStandby+=this.velolitaStandByReady;
            else this.posizioneAttualeReadyToStandby-=this.velolitaStandByReady;
        }else{
            this.posizioneAttualeReadyToStandby = posizioneStandBy;
        }
        return this.posizioneAttualeReadyToStandby;
    }

}
